package jaldalix.android.arch.lifecycle

typealias Observer<T> = android.arch.lifecycle.Observer<T>
