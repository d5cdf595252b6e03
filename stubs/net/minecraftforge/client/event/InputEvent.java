// Stand-in for Minecraft/Forge, not the game's code.
package net.minecraftforge.client.event;

import net.minecraft.world.InteractionHand;

public class InputEvent {
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final boolean attack;
        private final InteractionHand hand;

        /**
         * Forge derives isAttack from a key mapping; here it is given.
         */
        public InteractionKeyMappingTriggered(boolean attack, InteractionHand hand) {
            this.attack = attack;
            this.hand = hand;
        }

        public boolean isAttack() {
            return attack;
        }

        public InteractionHand getHand() {
            return hand;
        }
    }
}
