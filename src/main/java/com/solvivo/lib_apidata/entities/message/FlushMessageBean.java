/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.solvivo.lib_apidata.entities.message;

public class FlushMessageBean {
}
