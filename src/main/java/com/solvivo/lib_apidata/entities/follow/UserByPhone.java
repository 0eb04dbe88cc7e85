/*
 * Empty class with no fields or methods; an instance holds no data.
 */
package com.solvivo.lib_apidata.entities.follow;

public class UserByPhone {
}
