/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.solvivo.lib_apidata.entities.category;

public class Category {
}
