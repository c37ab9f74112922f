// Stand-in for Minecraft's client.
package net.minecraft.client;

public class Minecraft {
    private static Minecraft instance;
    private final User user;

    /**
     * Only keeps the player name and sets the instance, unlike Minecraft, whose constructor starts
     * the whole client.
     */
    public Minecraft(String playerName) {
        user = new User(playerName);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }

    public record User(String name) {
        public String getName() {
            return name;
        }
    }
}
