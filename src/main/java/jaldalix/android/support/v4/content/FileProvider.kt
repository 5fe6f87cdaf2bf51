package jaldalix.android.support.v4.content

typealias FileProvider = android.support.v4.content.FileProvider
