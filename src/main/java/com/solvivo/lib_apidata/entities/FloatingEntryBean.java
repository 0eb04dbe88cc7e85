package com.solvivo.lib_apidata.entities;

public class FloatingEntryBean {
}
