// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.entity;

public class EntityType {
    public static final EntityType f_20515_ = new EntityType("tnt");
    public static final EntityType f_20558_ = new EntityType("creeper");
    public static final EntityType f_20564_ = new EntityType("end_crystal");

    private final String name;

    public EntityType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
