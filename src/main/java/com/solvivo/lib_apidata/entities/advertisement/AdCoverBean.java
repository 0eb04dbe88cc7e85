/*
 * An empty type with no fields or methods, so it carries no data.
 */
package com.solvivo.lib_apidata.entities.advertisement;

public class AdCoverBean {
}
