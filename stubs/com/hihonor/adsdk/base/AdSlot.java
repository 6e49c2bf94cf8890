/*
 * Stand-in for the Honor ad SDK, which no registry serves and which is not rebuilt here:
 * what a load asks for.
 */
package com.hihonor.adsdk.base;

public class AdSlot {
    private String slotId;
    private int renderType;
    private int width;
    private int height;

    public String getSlotId() {
        return slotId;
    }

    public int getRenderType() {
        return renderType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private final AdSlot adSlot = new AdSlot();

        public Builder setSlotId(String slotId) {
            adSlot.slotId = slotId;
            return this;
        }

        public Builder setRenderType(int renderType) {
            adSlot.renderType = renderType;
            return this;
        }

        public Builder setWidth(int width) {
            adSlot.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            adSlot.height = height;
            return this;
        }

        public AdSlot build() {
            return adSlot;
        }
    }
}
