/*
 * Holds two strings and an int in public fields, no behavior.
 */
package com.vellabex.ejercicio.model;

public class ModelDiet {

    public String title,description;
    public int img;
}
