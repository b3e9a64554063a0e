/*
 * Public-field data holder; isFullScreen starts false, other fields null or zero.
 */
package com.vellabex.ejercicio.model;

public class MainModel {

    public int id;
    public String title,activity;
    public int image;
    public boolean isFullScreen=false;

}
