// Bukkit API stand-in (stubs/).
package org.bukkit.event;

/** The stand-in finds handlers by reflection, so this list holds nothing. */
public class HandlerList {
}
