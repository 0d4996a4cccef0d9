/*
 * Empty public class with no fields or methods declared.
 */
package com.dorvovio.plate;

public class VePlate {
}
