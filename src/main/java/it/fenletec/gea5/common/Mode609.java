/*
 * An enum with one constant, DEFAULT; valueOf accepts no other name.
 */
package it.fenletec.gea5.common;

public enum Mode609 {
    DEFAULT
}
