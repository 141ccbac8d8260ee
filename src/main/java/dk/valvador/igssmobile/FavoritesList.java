/*
 * Keeps the plant's favorites as a list of Favorite objects, with lookup, add and remove by id.
 * Ids are matched with equals, and addFavorite refuses duplicates, so it adds each id at most
 * once.
 */
package dk.valvador.igssmobile;

import java.util.ArrayList;
import java.util.Iterator;

/*
 * FavoritesList has functions for adding, removing and looking up favorites
 */
public class FavoritesList extends ArrayList {
    Boolean addFavorite(String id) {
        if (id.isEmpty()) return false;
        if (!containsFavorite(id)) {
            // With 199 favorites one more is added; at 200 the add is refused and false is
            // returned.
            final Boolean numberOfFavoritesIsLessThanLimit = this.size() < 200;
            if (numberOfFavoritesIsLessThanLimit) {
                this.add(new Favorite(id));
                return true;
            }

            return false;
        } else return false;
    }

    void removeFavorite(String id) {
        // Only the first favorite with a matching id is removed; an unknown id leaves the list
        // unchanged.
        Favorite favoriteToRemove = null;
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            Favorite favorite = (Favorite) iterator.next();
            if (favorite.getId().equals(id)) {
                favoriteToRemove = favorite;
                break;
            }
        }

        if (favoriteToRemove != null) {
            this.remove(favoriteToRemove);
        }
    }

    Boolean containsFavorite(String id) {
        final Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            final Favorite favorite = ((Favorite)(iterator.next()));
            if (favorite.getId().equals(id)) {
                return true;
            }
        }

        return false;
    }
}
