/*
 * Public-field data holder without methods; ints default to zero, strings null.
 */
package com.vellabex.ejercicio.model;

public class DayModel {

    public int id,isComplete;
    public String name,showName;
    public int progress,isRest;
    public int complete_id;

}
