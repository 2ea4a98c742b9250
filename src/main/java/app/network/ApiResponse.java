/*
 * Holds a server error's code and message and carries them as a Parcelable. writeToParcel writes
 * the code and then the message, and CREATOR reads them back in that order.
 */
package app.network;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An error answer of the app's server: its code and message. Parcelable, so it travels in
 * broadcasts.
 */
public class ApiResponse implements Parcelable {
    public final int code;
    public final String message;

    public ApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        // For example, code 3 with message "bad token" prints as ApiResponse{3, bad token}.
        return "ApiResponse{" + code + ", " + message + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
    }

    public static final Creator<ApiResponse> CREATOR = new Creator<ApiResponse>() {
        @Override
        public ApiResponse createFromParcel(Parcel in) {
            // The reads must follow writeToParcel's order (int, then string), or the fields are
            // misread.
            return new ApiResponse(in.readInt(), in.readString());
        }

        @Override
        public ApiResponse[] newArray(int size) {
            return new ApiResponse[size];
        }
    };
}
