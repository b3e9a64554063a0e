/*
 * Mutable data holder of public fields; unset fields stay null or zero.
 */
package com.vellabex.ejercicio.model;

public class DayDetailModel {

    public String image;
    public String name;
    public String desc;
    public int sec;
    public int id;
    public int isComplete;
    public int ref_id;
}
