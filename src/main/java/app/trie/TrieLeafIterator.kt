package app.trie

import java.util.NoSuchElementException

/**
 * List iterator over the leaf elements of a trie. It keeps the path of nodes from the root down
 * to the leaf that holds the current element.
 */
internal class TrieLeafIterator<E>(root: Array<Any?>, index: Int, size: Int, maxDepth: Int) :
    TrieIteratorBase<E>(index, size) {

    private var maxDepth: Int = maxDepth
    /**
     * path[0] is the root and path[maxDepth - 1] the leaf holding the current element.
     */
    private var path = arrayOfNulls<Any?>(maxDepth)
    private var rootPending: Boolean = false

    init {
        // When the index equals the size, fill the path for the last element instead.
        val indexOffset = if (index == size) 1 else 0
        // When true, the path already points at the element before the index, so the next
        // previous() reads it without realigning.
        rootPending = indexOffset == 1

        path[0] = root
        fillPath(index - indexOffset, 1)
    }

    // The low 5 bits of the index select the element inside the leaf
    private fun currentElement(): E = path[maxDepth - 1].let { it as Array<Any?> }[index() and 0x1f] as E

    /**
     * Populates [path] with the trie nodes containing the leaf at [index], starting from
     * [pathIndex] and going downward.
     *
     * @param index Index to populate the path to
     * @param pathIndex Starting index in [path] to populate
     */
    private fun fillPath(index: Int, pathIndex: Int) {
        // Each level down consumes 5 fewer bits; with maxDepth 3, path[1] is picked from the root
        // by bits 10..14 and path[2] by bits 5..9.
        var shift = (maxDepth - pathIndex) * 5
        for (level in pathIndex until maxDepth) {
            path[level] = path[level - 1].let { it as Array<Any?> }[indexAt(index, shift)]
            shift -= 5
        }
    }

    private fun alignPath(pathValue: Int) {
        var shift = 0
        // Start at the lowest level (maxDepth - 1)
        // Find the lowest index in path that is not equal to pathValue
        // fillPath from that level to the bottom
        while (indexAt(index(), shift) == pathValue)
            shift += 5

        // With no wrapped digit the element is in the same leaf and the path is kept.
        if (shift > 0) {
            val pathIndex = maxDepth - 1 - (shift / 5)
            fillPath(index(), pathIndex + 1)
        }
    }

    fun reset(root: Array<Any?>, index: Int, size: Int, maxDepth: Int) {
        setIndex(index)
        setSize(size)
        this.maxDepth = maxDepth

        if (path.size < maxDepth)
            path = arrayOfNulls(maxDepth)

        path[0] = root
        val indexOffset = if (index == size) 1 else 0
        rootPending = indexOffset == 1

        fillPath(index - indexOffset, 1)
    }

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        val element = currentElement()
        setIndex(index() + 1)

        // At the end the path still points at the last leaf; previous() must not realign it
        if (index() == size()) {
            rootPending = true
            return element
        }

        alignPath(0)
        return element
    }

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()
        setIndex(index() - 1)

        if (rootPending)
            rootPending = false
        else
            alignPath(31)

        return currentElement()
    }
}
