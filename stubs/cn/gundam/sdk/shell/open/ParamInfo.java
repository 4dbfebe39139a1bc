// Stand-in for the UC game SDK (not rebuilt here): the game's init parameters.
package cn.gundam.sdk.shell.open;

public class ParamInfo {
    private int mGameId;
    private UCOrientation mOrientation;

    public int getGameId() {
        return mGameId;
    }

    public void setGameId(int gameId) {
        mGameId = gameId;
    }

    public void setOrientation(UCOrientation orientation) {
        mOrientation = orientation;
    }
}
