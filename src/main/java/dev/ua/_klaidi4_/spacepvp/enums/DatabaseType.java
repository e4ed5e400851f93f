/*
 * Declares three storage backends, SQLITE, MYSQL and MARIADB, as a plain enum.
 */
package dev.ua._klaidi4_.spacepvp.enums;

public enum DatabaseType {
    SQLITE, MYSQL, MARIADB
}
