/*
 * Key for a bound row, read live from its view holder. Two keys are equal only when both the
 * puzzleIndex at the holder's current position and the position itself match. The hash comes from
 * the position alone.
 */
package app.levels;

import app.db.PuzzleSummary;

public final class ItemKey {
    public final LevelAdapter adapter;
    public final ItemViewHolder holder;

    public ItemKey(ItemViewHolder holder, LevelAdapter adapter){
        this.holder = holder;
        this.adapter = adapter;
    }

    public int getPosition(){
        return holder.getBindingAdapterPosition();
    }

    public Long getItemId() {
        return Long.valueOf(((PuzzleSummary) adapter.puzzles.get(holder.getBindingAdapterPosition())).puzzleIndex);
    }

    public boolean sameKey(Object object){
        if (object instanceof ItemKey) {
            ItemKey other = (ItemKey)object;
            Long itemId = getItemId();
            return (itemId == null ? other.getItemId() == null : itemId.equals(other.getItemId())) &&
                    getPosition() == other.getPosition();
        } else return false;
    }

    @Override
    public boolean equals(Object object){
        return sameKey(object);
    }

    public int getHashPart(){
        // Shifting right by 8 groups positions into blocks of 256: positions 0–255 hash to 0 and
        // 256–511 hash to 1. Equal keys share a position, so they also share a hash.
        int pos = getPosition();
        return pos >>> 8;
    }

    @Override
    public int hashCode(){
        return getHashPart();
    }
}
