/*
 * Implemented by an activity that reacts when a favorite is picked from the list.
 */
package dk.valvador.igssmobile;

public interface FavoriteSelectListener {
    void onFavoriteSelected(Favorite favorite);
}
