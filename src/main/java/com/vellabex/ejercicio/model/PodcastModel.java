/*
 * Public-field holder; videoId is set to null explicitly, same as its default.
 */
package com.vellabex.ejercicio.model;

public class PodcastModel  {

    public int id,image;
    public String title,desc,musicLink,videoId=null,musicImage;

}
