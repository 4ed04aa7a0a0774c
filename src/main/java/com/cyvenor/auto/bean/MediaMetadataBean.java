/*
 * Packs media metadata (a duration, three text fields, four images and a logo text) so it can
 * travel through a Parcel. Each image is held twice, as a Bitmap and as a URI string, and the
 * class never links the two, so either may be set or null without the other. writeToParcel and the
 * Parcel constructor must walk the fields in the same order, because a Parcel stores no field
 * names. CREATOR hands that constructor to the framework for unmarshalling.
 */
package com.cyvenor.auto.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class MediaMetadataBean implements Parcelable {

    /**
     * These three key strings are never read or written inside this class, so any meaning they
     * have is given by the code that uses them.
     */
    public static final String METADATA_KEY_LOGO_ICON = "METADATA_KEY_LOGO_ICON";

    public static final String METADATA_KEY_LOGO_ICON_URI = "METADATA_KEY_LOGO_ICON_URI";

    public static final String METADATA_KEY_LOGO_TEXT = "METADATA_KEY_LOGO_TEXT";

    public long duration;
    /**
     * Audio content name
     */
    public String title;
    /**
     * Audio content artist name
     */
    public String artist;
    /**
     * Audio content album title
     */
    public String album;

    /**
     * Each Bitmap field below has a matching ...Uri string field; setting one never fills or
     * clears the other.
     */
    public Bitmap displayIcon;

    public String displayIconUri;

    public Bitmap art;

    public String artUri;
    /**
     * Album cover
     */
    public Bitmap albumArt;

    public String albumArtUri;

    public Bitmap logoIcon;

    public String logoIconUri;

    public String logoText;

    public MediaMetadataBean() {
    }


    public long getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public Bitmap getDisplayIcon() {
        return displayIcon;
    }

    public String getDisplayIconUri() {
        return displayIconUri;
    }

    public Bitmap getArt() {
        return art;
    }

    public String getArtUri() {
        return artUri;
    }

    public Bitmap getAlbumArt() {
        return albumArt;
    }

    public String getAlbumArtUri() {
        return albumArtUri;
    }

    public Bitmap getLogoIcon() {
        return logoIcon;
    }

    public String getLogoIconUri() {
        return logoIconUri;
    }

    public String getLogoText() {
        return logoText;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setDisplayIcon(Bitmap displayIcon) {
        this.displayIcon = displayIcon;
    }

    public void setDisplayIconUri(String displayIconUri) {
        this.displayIconUri = displayIconUri;
    }

    public void setArt(Bitmap art) {
        this.art = art;
    }

    public void setArtUri(String artUri) {
        this.artUri = artUri;
    }

    public void setAlbumArt(Bitmap albumArt) {
        this.albumArt = albumArt;
    }

    public void setAlbumArtUri(String albumArtUri) {
        this.albumArtUri = albumArtUri;
    }

    public void setLogoIcon(Bitmap logoIcon) {
        this.logoIcon = logoIcon;
    }

    public void setLogoIconUri(String logoIconUri) {
        this.logoIconUri = logoIconUri;
    }

    public void setLogoText(String logoText) {
        this.logoText = logoText;
    }

    /**
     * Bitmaps print through Bitmap.toString, so the output shows object identity rather than image
     * content; logoIconUri is the one string printed without quotes.
     */
    @Override
    public String toString() {
        return "MediaMetadataBean{" +
                "duration=" + duration +
                ", title='" + title + '\'' +
                ", artist='" + artist + '\'' +
                ", album='" + album + '\'' +
                ", displayIcon=" + displayIcon +
                ", displayIconUri='" + displayIconUri + '\'' +
                ", art=" + art +
                ", artUri='" + artUri + '\'' +
                ", albumArt=" + albumArt +
                ", albumArtUri='" + albumArtUri + '\'' +
                ", logoIcon=" + logoIcon +
                ", logoIconUri=" + logoIconUri +
                ", logoText='" + logoText + '\'' +
                '}';
    }



    /**
     * Framework entry point for rebuilding instances: createFromParcel goes through the Parcel
     * constructor, and newArray returns an array of the requested size filled with nulls.
     */
    public static final Creator<MediaMetadataBean> CREATOR = new Creator<MediaMetadataBean>() {
        @Override
        public MediaMetadataBean createFromParcel(Parcel in) {
            return new MediaMetadataBean(in);
        }

        @Override
        public MediaMetadataBean[] newArray(int size) {
            return new MediaMetadataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 13 values in a fixed order: duration, title, artist, album, then the displayIcon,
     * art, albumArt and logoIcon pairs (Bitmap first, then its URI), then logoText. A null Bitmap
     * is written by writeParcelable as a null marker and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(duration);
        parcel.writeString(title);
        parcel.writeString(artist);
        parcel.writeString(album);
        parcel.writeParcelable(displayIcon, i);
        parcel.writeString(displayIconUri);
        parcel.writeParcelable(art, i);
        parcel.writeString(artUri);
        parcel.writeParcelable(albumArt, i);
        parcel.writeString(albumArtUri);
        parcel.writeParcelable(logoIcon, i);
        parcel.writeString(logoIconUri);
        parcel.writeString(logoText);
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field in only one of the
     * two methods shifts every later read onto the wrong value.
     */
    public MediaMetadataBean(Parcel in) {
        duration = in.readLong();
        title = in.readString();
        artist = in.readString();
        album = in.readString();
        // Bitmap's class loader is passed so readParcelable can resolve the Bitmap type it finds
        // in the Parcel.
        displayIcon = in.readParcelable(Bitmap.class.getClassLoader());
        displayIconUri = in.readString();
        art = in.readParcelable(Bitmap.class.getClassLoader());
        artUri = in.readString();
        albumArt = in.readParcelable(Bitmap.class.getClassLoader());
        albumArtUri = in.readString();
        logoIcon = in.readParcelable(Bitmap.class.getClassLoader());
        logoIconUri = in.readString();
        logoText = in.readString();
    }


}
