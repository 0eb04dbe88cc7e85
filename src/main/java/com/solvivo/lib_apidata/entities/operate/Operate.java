/*
 * Empty class with no fields or methods, so an instance carries nothing.
 */
package com.solvivo.lib_apidata.entities.operate;

public class Operate {
}
