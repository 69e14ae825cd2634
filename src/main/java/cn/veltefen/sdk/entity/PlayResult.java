/*
 * Holds the outcome of an ad playback request as an integer code plus a message. create is the
 * only outside way to build one, and it picks the message from the code.
 */
package cn.veltefen.sdk.entity;

public class PlayResult {
    /**
     * Zero means success, and the three other known states are negative.
     */
    public static final int SUCCESS = 0;
    public static final int NO_VIDEO = -1;
    public static final int LOADING = -2;
    public static final int PLAYING = -3;

    private int code;
    private String message;

    private PlayResult() {
    }

    public static PlayResult create(int code){
        PlayResult result = new PlayResult();
        result.setCode(code);

        // Any code outside the four constants keeps its value but gets the default message. For
        // example, create(5) yields code 5 with the unknown-error text.
        switch (code){
            case SUCCESS:
                result.setMessage("播放成功");
                break;
            case NO_VIDEO:
                result.setMessage("当前无视频播放");
                break;
            case LOADING:
                result.setMessage("视频正在加载中...");
                break;
            case PLAYING:
                result.setMessage("视频正在播放中...");
                break;
            default:
                result.setMessage("未知错误");
                break;
        }

        return result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
