// Loaded at the end of the body, when the article is in place: runs the page tools.
ImageTool.run();
VideoTool.run();
