// Shared by the page tools: reads a flag from the "config" object the page sets.
var BaseTool = {
	enabled: function (name) {
		return typeof config !== "undefined" && config[name] === true;
	}
};
