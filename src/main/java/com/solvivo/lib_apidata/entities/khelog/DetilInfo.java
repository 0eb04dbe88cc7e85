/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.solvivo.lib_apidata.entities.khelog;

public class DetilInfo {
}
