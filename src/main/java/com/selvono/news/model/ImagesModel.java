package com.selvono.news.model;

/**
 * One entry of an article's "imgs" array: the path of a picture on the article host.
 */
public class ImagesModel extends Entity {

	private static final long serialVersionUID = 1L;

	private String pimg1;

	public String getPimg1() {
		return pimg1;
	}

	public void setPimg1(String pimg1) {
		this.pimg1 = pimg1;
	}
}
