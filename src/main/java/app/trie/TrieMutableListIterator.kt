package app.trie

import util.IntMath
import java.util.ConcurrentModificationException

/**
 * Mutable list iterator over a [PersistentVectorBuilder]. Elements held in the trie are read
 * through a [TrieLeafIterator], the remaining ones come straight from the builder's tail array.
 */
internal class TrieMutableListIterator<E>(private val list: PersistentVectorBuilder<E>, index: Int) :
    TrieIteratorBase<E>(index, list.size) {

    /**
     * Mod count of [list] at the last synchronization, used to detect concurrent modification.
     */
    private var modCount = list.modCount

    /**
     * Last index that the iterator visited, or -1 if there is none to remove or set.
     */
    private var lastIndex: Int = -1

    private var trieIterator: TrieLeafIterator<E>? = null

    init {
        syncTrieIterator()
    }

    private fun checkModCount() {
        if (modCount != list.modCount)
            throw ConcurrentModificationException()
    }

    private fun checkHasLast() {
        if (lastIndex == -1)
            throw IllegalStateException()
    }

    private fun resetIterator() {
        setSize(list.size)
        modCount = list.modCount
        lastIndex = -1
        syncTrieIterator()
    }

    private fun syncTrieIterator() {
        val rawRoot = list.root

        // If there is no root, then there are no leaves to iterate over
        if (rawRoot == null) {
            trieIterator = null
            return
        }

        val root: Array<Any?> = rawRoot

        // Elements past the trie's share of the size are held in list.tail, so the trie iterator
        // is bounded by this size rather than list.size.
        val rootSize = trieSize(list.size)
        val rootShift = list.rootShift
        val prevTrie = trieIterator

        val leafIndex = IntMath.leafStart(index(), rootSize)
        // Each trie level covers 5 bits of the index
        val maxDepth = rootShift / 5 + 1

        // An existing trie iterator is reset in place instead of allocating a new one on each
        // sync.
        if (prevTrie == null)
            trieIterator = TrieLeafIterator(root, leafIndex, rootSize, maxDepth)
        else
            prevTrie.reset(root, leafIndex, rootSize, maxDepth)
    }

    override fun add(element: E) {
        checkModCount()
        list.add(index(), element)
        // The new element goes in before the cursor, so the cursor moves past it; resetIterator
        // then clears lastIndex, so remove() or set() straight after add() throws.
        setIndex(index() + 1)

        // Since we are adding an element, a structural modification has occured, and
        // the trie iterator will need to be reset.
        resetIterator()
    }

    override fun next(): E {
        checkModCount()
        checkHasNext()

        lastIndex = index()
        val trie = trieIterator

        // If we have no trie iterator, then that means we must be in the tail.
        // We can avoid iterating altogether because we have the tail array.
        if (trie == null) {
            val ret = list.tail[index()] as E
            setIndex(index() + 1)
            return ret
        }

        if (trie.hasNext()) {
            setIndex(index() + 1)
            return trie.next()
        }

        // Past the trie, the tail offset is the index minus the trie size; with 32 elements in the
        // trie, index 35 reads tail[3].
        val ret = list.tail[index() - trie.size()] as E
        setIndex(index() + 1)
        return ret
    }

    override fun previous(): E {
        checkModCount()
        checkHasPrevious()

        lastIndex = index() - 1
        val trie = trieIterator

        // If we have no trie iterator, then that means we must be in the tail.
        // We can avoid iterating altogether because we have the tail array.
        if (trie == null) {
            setIndex(index() - 1)
            return list.tail[index()] as E
        }

        // While the index is above the trie size, the previous element is in the tail; at exactly
        // the trie size it is the trie's last element.
        if (index() > trie.size()) {
            setIndex(index() - 1)
            return list.tail[index() - trie.size()] as E
        }

        setIndex(index() - 1)
        return trie.previous()
    }

    override fun remove() {
        checkModCount()
        checkHasLast()

        list.removeAt(lastIndex)
        // After next() lastIndex is index - 1, so the cursor steps back onto the freed slot; after
        // previous() lastIndex equals index and the cursor stays.
        if (lastIndex < index()) setIndex(lastIndex)

        // Since we are removing an element, a structural modification has occured, and
        // the trie iterator will need to be reset.
        resetIterator()
    }

    override fun set(element: E) {
        checkModCount()
        checkHasLast()

        list[lastIndex] = element
        // set() keeps lastIndex and the size, so set() or remove() may follow again; only the mod
        // count and the trie path are re-read.
        modCount = list.modCount
        syncTrieIterator()
    }
}
