/*
 * Holds eight public String fields, all null until assigned; no methods.
 */
package com.vellabex.ejercicio.model;

public class ModelExercise {

    public String id,name,image,description,easy,medium,difficulty,youtubeLink;
}
