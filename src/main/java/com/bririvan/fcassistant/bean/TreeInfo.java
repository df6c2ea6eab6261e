/*
 * Public-field holder pairing a name and boxed lengths with a list of Grade entries.
 */
package com.bririvan.fcassistant.bean;

import java.util.List;

public class TreeInfo {
    public String tree_name;
    public String length_str;
    public Double length;
    public List<Grade> grade;

    public Double total;
}
