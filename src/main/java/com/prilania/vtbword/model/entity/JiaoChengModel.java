package com.prilania.vtbword.model.entity;

/**
 * One tutorial: its id, its title and the name of its clip in res/raw.
 */
public class JiaoChengModel {
    public String pid;
    public String title;
    public String video;
}
