package app.share

/** What the share sheet says of the image it shares: [imageDescription] is its spoken label, [chooserTitle] the send chooser's title. */
class ShareHelper(val imageDescription: String, val chooserTitle: String)
