/*
 * Public-field holder of an int and two strings, with no logic.
 */
package com.vellabex.ejercicio.model;

public class ModelHistory {

    public int id;
    public String date,exercise_id;
}
