/*
 * Base for one layer of player configuration; ConfigChain builds the singly linked list that
 * ConfigManager queries through its head.
 */
package app.player.config;

import app.util3.Logger;

public abstract class ConfigNode implements PlayerConfig {

    public ConfigNode next;

    public abstract boolean isValid();

    public abstract String getConfigValue(String key);

    public abstract String getTag();

    // Links valid nodes; lookups fall through from head towards tail.
    public static class ConfigChain {

        public ConfigNode head;
        public ConfigNode tail;

        /**
         * Null and invalid nodes are dropped, so head is the first valid node appended; returns
         * this so appends can be chained.
         */
        public ConfigChain append(ConfigNode configNode) {

            if (configNode == null) {
                return this;
            }

            if (!configNode.isValid()) {
                Logger.info(configNode.getTag(), "not valid");
                return this;
            }

            if (head == null) {
                head = tail = configNode;
                return this;
            }

            tail.next = configNode;
            tail = configNode;
            return this;
        }
    }
}
