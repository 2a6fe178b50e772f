package searchresult

/** One section of the composite search: its results and its kind (0 users, 1 rooms, 2 audio, 3 videos). */
class SearchResultGroup<T>(val items: List<T>, val itemType: Int)
