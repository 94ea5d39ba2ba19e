// With config.enableImage off, the article images are not loaded and not shown.
var ImageTool = {
	run: function () {
		if (!BaseTool.enabled("enableImage")) {
			$("#content img").removeAttr("src").hide();
		}
	}
};
