// With config.enableFlashToHtml5 on, each <embed> in the article becomes an HTML5 <video> when its
// src is a video file, else an iframe for its src.
var VideoTool = {
	run: function () {
		if (!BaseTool.enabled("enableFlashToHtml5")) {
			return;
		}
		$("#content embed").each(function () {
			var src = $(this).attr("src") || "";
			var isVideo = /^video\//i.test($(this).attr("type") || "") || /\.(mp4|webm|ogv|ogg|m3u8)(\?|#|$)/i.test(src);
			var player = isVideo ? $("<video controls></video>") : $("<iframe frameborder=\"0\" allowfullscreen></iframe>");
			$(this).replaceWith(player.attr("src", src));
		});
	}
};
