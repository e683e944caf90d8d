/*
 * An enum with one constant, WALKBY; valueOf accepts no other name.
 */
package it.fenletec.gea5.common;

public enum BuildName {
    WALKBY
}
