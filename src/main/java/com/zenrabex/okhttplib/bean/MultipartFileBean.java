/*
 * Data holder for one file from a multipart upload, adding media details such as duration,
 * bitrate, format and audio and video codec names to the basic url, type, size and name fields.
 * Every field is a public String, so numeric values stay text and any conversion is left to the
 * caller.
 */
package com.zenrabex.okhttplib.bean;

public class MultipartFileBean {
    public String url;
    public String mime;
    public String size;
    public String name;
    public String extension;

    public String path;

    public String duration;
    public String width;
    public String height;
    public String bitrate;
    public String fileformat;
    public String audio_codec_name;
    public String audio_codec_long_name;
    public String video_codec_name;
    public String video_codec_long_name;

    @Override
    public String toString() {
        // Lists all fifteen fields in declaration order, each wrapped in single quotes.
        return "MultipartFileBean{" +
                "url='" + url + '\'' +
                ", mime='" + mime + '\'' +
                ", size='" + size + '\'' +
                ", name='" + name + '\'' +
                ", extension='" + extension + '\'' +
                ", path='" + path + '\'' +
                ", duration='" + duration + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", bitrate='" + bitrate + '\'' +
                ", fileformat='" + fileformat + '\'' +
                ", audio_codec_name='" + audio_codec_name + '\'' +
                ", audio_codec_long_name='" + audio_codec_long_name + '\'' +
                ", video_codec_name='" + video_codec_name + '\'' +
                ", video_codec_long_name='" + video_codec_long_name + '\'' +
                '}';
    }
}
