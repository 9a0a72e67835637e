/* A player copied out of its row, so it outlives the DataHolder. */
package unnamed;

import android.net.Uri;

public class GamesPlayer {
    private final String playerId;
    private final String displayName;
    private final Uri iconImageUri;

    public GamesPlayer(PlayerRowRef ref) {
        playerId = ref.holder.getString("external_player_id", ref.row);
        displayName = ref.holder.getString("profile_name", ref.row);
        String icon = ref.holder.getString("profile_icon_image_uri", ref.row);
        iconImageUri = icon == null ? null : Uri.parse(icon);
    }

    /** A row without a player id holds no player. */
    public boolean isDataValid() {
        return playerId != null;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getIconImageUri() {
        return iconImageUri;
    }
}
