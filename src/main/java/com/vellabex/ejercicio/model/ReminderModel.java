/*
 * Public-field data holder of one int and three strings, no methods.
 */
package com.vellabex.ejercicio.model;

public class ReminderModel {

    public String time;
    public int id;
    public String repeat,ison;
}
