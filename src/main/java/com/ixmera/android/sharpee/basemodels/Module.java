/*
 * Holds one content item's fields and derives a player source and a thumbnail URL from its raw
 * embed markup. setEmbedAll pulls the first src attribute out of embed. For Vimeo sources it asks
 * ReadXMLFile for a thumbnail and an ID and rebuilds embed_src. For YouTube sources it calls
 * getYoutubeThumb, which builds the image URL from the video ID and may itself rewrite embed_src.
 * Failures inside setEmbedAll are swallowed, so fields already set keep their values.
 */
package com.ixmera.android.sharpee.basemodels;

import com.ixmera.android.sharpee.util.ReadXMLFile;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Module {
	private String height;
	private String src;
	private String embed_src;
	private String embed;
	private Number id;
	private String width;
	private String embed_thumb;
	private String text;
	private String text_plain;
	private String type;
	private Sizes sizes;

	public String getEmbed_thumb() {
		return embed_thumb;
	}

	public void setEmbed_thumb(String embed_thumb) {
		this.embed_thumb = embed_thumb;
	}

	public String getEmbed_src() {
		return embed_src;
	}

	public void setEmbed_src(String embed_src) {
		this.embed_src = embed_src;
	}

	public String getEmbed() {
		return embed;
	}

	public void setEmbed(String embed) {
		this.embed = embed;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText_plain() {
		return text_plain;
	}

	public void setText_plain(String text_plain) {
		this.text_plain = text_plain;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public Number getId() {
		return id;
	}

	public void setId(Number id) {
		this.id = id;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	/**
	 * Must run after embed is set; with a null embed nothing changes.
	 */
	public void setEmbedAll() {
		if (embed != null) {
			// set EMBED_SRC
			String regExp = "src=\"(.*?)\"";
			Pattern p = Pattern.compile(regExp);
			Matcher m = p.matcher(this.embed);
			String tmpSrc;
			// The empty catch below also covers a missing src attribute: group(1) after a failed
			// find throws IllegalStateException, leaving embed_src and embed_thumb untouched.
			try {
				m.find();
				tmpSrc = m.group(1);
				setEmbed_src(tmpSrc);
				// Resetting here means a source that is neither Vimeo nor YouTube ends with
				// embed_thumb set to null.
				tmpSrc = null;
				// set EMBED_THUMB
				if (embed_src.contains("vimeo")) {
					ReadXMLFile file = new ReadXMLFile();
					tmpSrc = file.getThumbnail(embed_src);
					// The player URL is built from the ID that the same ReadXMLFile instance
					// returns after getThumbnail, replacing the src taken from the markup.
					setEmbed_src("http://player.vimeo.com/video/" + file.getID());
				} else if (embed_src.contains("youtube")) {
					tmpSrc = getYoutubeThumb(embed_src);
				}
				setEmbed_thumb(tmpSrc);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Tries three URL shapes in turn and returns null, after printing the stack trace, if the
	 * chosen branch throws.
	 */
	public String getYoutubeThumb(String url) {
		String s = null;
		try {
			// The lazy group stops at the first '&', so "watch?v=abc&t=5" yields "abc"; a URL with
			// nothing after the ID falls through to the next branch.
			String regExp = "watch\\?v=(.*?)&";
			Pattern p = Pattern.compile(regExp);
			Matcher m = p.matcher(url);
			if (m.find()) {
				s = "http://img.youtube.com/vi/" + m.group(1) + "/0.jpg";
			} else if (url.contains("watch?")) {
				String[] tmpYT = url.split("watch\\?v=");
				s = "http://img.youtube.com/vi/" + tmpYT[1] + "/0.jpg";
			} else {
				String[] tmpYT = url.split("embed/")[1].split("\\?");
				setEmbed_src("http://youtube.com/watch?v=" + tmpYT[0]);
				s = "http://img.youtube.com/vi/" + tmpYT[0] + "/0.jpg";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public Sizes getSizes() {
		return sizes;
	}

	public void setSizes(Sizes sizes) {
		this.sizes = sizes;
	}

}
