/*
 * An enum with one constant, MBWBLUE; valueOf accepts no other name.
 */
package it.fenletec.wmbus.config;

public enum RadioModel {
    MBWBLUE
}
