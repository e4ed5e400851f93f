/*
 * Declares two constants, UUID and IP, as a plain enum with no fields or methods.
 */
package dev.ua._klaidi4_.spacepvp.enums;

public enum BanType {
    UUID, IP
}
