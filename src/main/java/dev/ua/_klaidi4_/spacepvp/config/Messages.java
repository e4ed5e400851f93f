/*
 * Holds the chat texts the plugin sends, with & colour codes and placeholders in braces that
 * callers replace. It also holds the cabin victory broadcasts as groups of lines.
 */
package dev.ua._klaidi4_.spacepvp.config;

import java.util.ArrayList;
import java.util.List;

public class Messages {
    public MessageTexts messages = new MessageTexts();
    public VictoryMessages victory_messages = new VictoryMessages();

    /**
     * Placeholders per text: {time} in the countdowns, {minutes} in cabins_play_time, {cabin} in
     * the reset and not-found replies, and {version} and {current} in update_available.
     */
    public static class MessageTexts {
        public String cabins_auto_open_in = "&7The cabin opens by itself in &e{time}";
        public String cabins_battle_timeout = "&cTime is up! The fight ends in a draw.";
        public String cabins_opening_countdown = "&7The cabin opens in &e{time}";
        public String cabins_play_time = "&cYou need {minutes} minutes of play time to fight in cabins.";
        public String same_ip = "&cYour opponent has your IP address: the win does not count.";
        public String player_only = "&cThis command is for players.";
        public String admin_usage = "&7/spacepvp reload &f| &7/spacepvp reset <cabin>";
        public String reloaded = "&aSpacePvP reloaded.";
        public String cabin_reset = "&aCabin {cabin} has been reset.";
        public String cabin_not_found = "&cNo cabin named {cabin}.";
        public String update_available = "&eSpacePvP {version} is out (you run {current}).";
    }

    public static class VictoryMessages {
        /**
         * Each inner list is one group of lines using {winner} and {loser}; the default has two
         * groups of one line each.
         */
        public List<List<String>> groups_cabins = new ArrayList<>(List.of(
                List.of("&6{winner} &7won a cabin fight against &c{loser}&7!"),
                List.of("&c{loser} &7fell to &6{winner}&7.")));
    }
}
