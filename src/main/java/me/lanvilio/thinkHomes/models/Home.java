/*
 * A named home: the place a player saved under a name. serialize() gives the string stored in
 * homes.yml, "world;x;y;z;yaw;pitch"; deserialize reads it back, finding the world by name through
 * the server, and gives null for a string it can't read. A world that is not loaded gives a location
 * whose world is null; its name is kept so that saving the home again does not lose it.
 */
package me.lanvilio.thinkHomes.models;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Home {

    private final String   name;
    private final Location location;
    private final String   worldName;

    public Home(String name, Location location) {
        this(name, location, location.getWorld().getName());
    }

    private Home(String name, Location location, String worldName) {
        this.name      = name;
        this.location  = location;
        this.worldName = worldName;
    }

    public String getName() { return name; }
    public Location getLocation() { return location; }

    public String serialize() {
        return worldName + ";" + location.getX() + ";" + location.getY() + ";" + location.getZ()
                + ";" + location.getYaw() + ";" + location.getPitch();
    }

    public static Home deserialize(String name, String data) {
        if (data == null) return null;
        String[] p = data.split(";");
        if (p.length != 6) return null;
        try {
            return new Home(name, new Location(Bukkit.getWorld(p[0]), Double.parseDouble(p[1]),
                    Double.parseDouble(p[2]), Double.parseDouble(p[3]),
                    Float.parseFloat(p[4]), Float.parseFloat(p[5])), p[0]);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
