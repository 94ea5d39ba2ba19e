// Stand-in for Umeng social (com.umeng.socialize.bean.SocializeEntity), which no registry serves:
// the share service a share result comes from.
package com.umeng.socialize.bean;

public class SocializeEntity {
	/** The descriptor the service was got under (UMServiceFactory.getUMSocialService). */
	public final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
