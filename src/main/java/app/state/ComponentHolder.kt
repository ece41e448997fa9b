/*
 * Bundles several unrelated helpers behind one holder whose integer kind decides how the untyped
 * owner and value fields are read, and each method casts them to the types it expects. A lock-file
 * path and its open channel, a saved-state store with its provider map and recreation tracker, two
 * node sets tracked together, a work processor with a task runner, a font request with its result
 * future, and a map of instance creators are all handled this way. Calling a method whose casts
 * don't match the holder's construction fails with a ClassCastException, so callers must pair each
 * method with the right constructor.
 */
package app.state

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.l_2
import androidx.work.impl.WorkDatabase_Impl
import callbacks.PostedCallback
import com.google.gson.InstanceCreator
import com.google.gson.reflect.TypeToken
import common.BundleUtils
import common.WorkProcessor
import common.WorkSpecId
import concurrent.ResultFuture
import containers.ContainerFactory
import executor.TaskRunner
import fonts.FontQuery
import introspection.ReflectionSupport
import layout.Node
import layout.NodeTree
import objects.AccessFilters
import objects.EnumCollectionFactory
import objects.FailingFactory
import objects.InstanceFactory
import reflective.ReflectiveFactory
import registry.SavedStateStore
import savedstate.RecreationTracker
import savedstate.StateProvider
import tracking.NodeSet
import work.StopWorkTask
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.util.EnumMap
import java.util.EnumSet
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap

/** Shared holder; [kind] decides what [owner] and [value] hold. */
class ComponentHolder {
  
  /**
   * Tag set by each constructor: 0 for the database, 2 for a lock file, 3 for a saved-state store,
   * 5 for work processing and 8 for node tracking; toString treats 1 as a creator map.
   */
  @JvmField
  val kind: Int
  
  /**
   * Fixed for the holder's life; value, by contrast, is mutable and is replaced lazily by lockFile
   * and enableStateRestore.
   */
  @JvmField
  val owner: Any?
  
  @JvmField
  var value: Any? = null
  
  constructor(key: WorkDatabase_Impl?) : this(0, key, InsertionAdapter(key, 3)) {
  
  }
  
  constructor(kind: Int, owner: Any?, value: Any?) {
    this.kind = kind
    this.owner = owner
    this.value = value
  }
  
  /**
   * The lock path is the given name plus a suffix, so "db" locks the file "db.lck".
   */
  constructor(owner: String) : this(2, owner + ".lck", null) {
  
  }
  
  constructor(owner: SavedStateStore?) : this(3, owner, null) {
  
  }
  
  constructor(processor: WorkProcessor, workTaskExecutor: TaskRunner) : this(5, processor, workTaskExecutor) {
  
  }

  constructor() : this(8, NodeSet(26), NodeSet(26)) {

  }

  /**
   * Returns true when either set holds at least one node: empty is true only if both trees are
   * empty, and xor with true negates it.
   */
  fun hasEntries(): Boolean {
    val empty: Boolean
    if (((value as NodeSet).items as NodeTree).isEmpty() && ((owner as NodeSet).items as NodeTree).isEmpty()) {
      empty = true
    } else {
      empty = false
    }

    return (empty xor true)
  }

  /**
   * Idempotent once it succeeds, because a non-null value means a channel is already held. The
   * channel is stored before lock() is called so that the catch block can close it if locking
   * throws, leaving value null for a later retry.
   */
  @Throws(IOException::class)
  fun lockFile() {
    val name = owner as String;
    if (value != null) {
      return
    } else {
      try {
        val file = File(name)
        val parent = file.parentFile
        if (parent != null) {
          parent.mkdirs()
        }
        val channel = FileOutputStream(file).channel
        value = channel
        channel?.lock()
      } catch (error: Throwable) {
        (value as FileChannel?)?.close()
        value = null;
        throw IllegalStateException(("Unable to lock file: '$name'."), error)
      }
    }
  }

  /**
   * Always posts to the main thread's looper regardless of the calling thread, handing this holder
   * and the given number to the callback.
   */
  fun postOnMain(i: Int) {
    Handler(Looper.getMainLooper()).post(PostedCallback(i, 1, this))
  }

  /**
   * Completes the owner future exceptionally; the message carries the font request and the numeric
   * reason.
   */
  fun onLoadFailed(i: Int) {
    val request = this.value as FontQuery?
    val e = IllegalStateException("Unable to load font $request (reason=$i)")
    (owner as ResultFuture).setException(e)
  }

  /**
   * Registration is checked and done under the store's lock, so two callers using the same key
   * cannot both succeed; the second gets IllegalArgumentException and the first provider is kept.
   */
  fun registerProvider(key: String?, provider: StateProvider) {
    val store = owner as SavedStateStore
    val lock = store.lock
    synchronized(lock) {
      if (store.providers.containsKey(key)) {
        throw IllegalArgumentException("SavedStateProvider with the given key is already registered")
      } else {
        store.providers.put(key, provider)
        Unit
      }
    }
  }

  /**
   * When added, the node goes into both sets; otherwise it is recorded only in the value set, and
   * only if the owner set never saw it as added.
   */
  fun updateTracking(workSpecId: Node?, added: Boolean) {
    val name = value as NodeSet;
    val key = owner as NodeSet;
    if (added) {
      key.add(workSpecId)
      name.add(workSpecId)
    } else if (!(key.items as NodeTree).contains(workSpecId)) {
      name.add(workSpecId)
    }
  }

  /**
   * Only allowed while the store still permits saving state. The tracker is created on first use
   * and reused afterwards, and the class must expose a no-argument constructor before its name is
   * appended to the tracker's class list, so a failing check adds nothing.
   */
  fun enableStateRestore() {
    val store: SavedStateStore = this.owner as SavedStateStore;
    if (store.isAllowingSavingState) {
      var tracker: RecreationTracker? = value as RecreationTracker?
      if (tracker == null) {
        tracker = RecreationTracker(this);
      }

      this.value = tracker;

      try {
        l_2::class.java.getDeclaredConstructor()
      } catch (error: NoSuchMethodException) {
        throw IllegalArgumentException("Class " + (l_2::class.java.simpleName).toString() + " must have default constructor in order to be automatically recreated", (error as Throwable)
        )
      }

      val current: RecreationTracker? = value as RecreationTracker?
      if (current != null) {
        val className: String = (l_2::class.java.getName()).toString();
        current.classNames.add(className);
      }
    } else {
      throw IllegalStateException("Can not perform this action after onSaveInstanceState")
    }
  }

  /**
   * Each key can be consumed once: it is removed after being read. For example, with saved keys a
   * and b, consuming a returns a's bundle and leaves b; consuming b then empties the bundle,
   * restoredState becomes null, and any later call returns null.
   */
  fun consumeRestoredState(key: String): Bundle? {
    val store: SavedStateStore = this.owner as SavedStateStore
    var result: Bundle? = null
    var restored: Bundle? = null
    if (store.isRestored) {
      val saved: Bundle? = store.restoredState
      if (saved != null) {
         if (saved.containsKey(key)) {
            restored = BundleUtils.getBundle(key, saved)
         }

         saved.remove(key)
         result = restored
         if (saved.isEmpty) {
            store.restoredState = null
            result = restored
         }
      }

      return result
    } else {
      // Calling this before the store has been restored is treated as a lifecycle error rather
      // than returning null.
      throw IllegalStateException("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state")
    }
  }

  /**
   * For kind 1 the owner is a map of creators, so its contents are printed instead of the default
   * identity string.
   */
  public override fun toString(): String {
    if (kind == 1)
      return (owner as Map<*, *>).toString()
    else
      return super.toString()
  }

  /**
   * Tries sources in a fixed order and returns the first match: a creator keyed by the full type,
   * one keyed by the raw class, enum collection factories, a no-argument constructor, default
   * collection or map factories, and finally a failing or reflective factory decided by
   * instantiationError.
   */
  fun <T> createObjectConstructor(typeToken: TypeToken<T>): InstanceFactory<T> {
    val type: Type = typeToken.type
    val rawType: Class<*> = typeToken.rawType
    // Both the full type and its raw class are looked up in the owner map. The full type is
    // checked first; a creator found under either key builds the full type.
    val typeCreator = (owner as Map<*, *>)[type] as InstanceCreator<T>?
    if (typeCreator != null) {
      return object : InstanceFactory<T> { override fun construct(): T = typeCreator.createInstance(type) }
    } else {
      val rawTypeCreator = (owner as Map<*, *>)[rawType] as InstanceCreator<T>?
      if (rawTypeCreator != null) {
        return object : InstanceFactory<T> { override fun construct(): T = rawTypeCreator.createInstance(type) }
      } else {
        val constructor: InstanceFactory<T>?
        if (EnumSet::class.java.isAssignableFrom(rawType)) {
          constructor = EnumCollectionFactory(0, type) as InstanceFactory<T>
        } else if (rawType == EnumMap::class.java) {
          constructor = EnumCollectionFactory(1, type) as InstanceFactory<T>
        } else {
          constructor = null
        }
        if (constructor != null) {
          return constructor
        }

        // The value field holds the filter list here, which is evaluated before any constructor of
        // the raw type is looked up.
        AccessFilters.evaluate(value as List<*>)

        var defConstructor: InstanceFactory<T>? = null
        // Interfaces carry the abstract modifier too, so both interfaces and abstract classes skip
        // the constructor lookup and fall through to the collection checks.
        if (!Modifier.isAbstract(rawType.modifiers)) {
          val declaredConstructor: Constructor<*>? = try {
            rawType.getDeclaredConstructor()
          } catch (error: NoSuchMethodException) {
            null
          }
          if (declaredConstructor != null) {
            val recordSupport = ReflectionSupport.recordSupport
            val failure: String? = try {
              declaredConstructor.setAccessible(true)
              null
            } catch (error: Exception) {
              "Failed making constructor '" + ReflectionSupport.describe(declaredConstructor) +
                "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " +
                error.message
            }
            // A constructor that cannot be made accessible still yields a factory, one that fails
            // with the explanatory message when used, so lookup stops here instead of trying
            // collection defaults.
            if (failure != null) {
              defConstructor = FailingFactory(1, failure) as InstanceFactory<T>
            } else {
              defConstructor = ReflectiveFactory(2, declaredConstructor) as InstanceFactory<T>
            }
          }
        }
        if (defConstructor != null) {
          return defConstructor
        }

        var collectionConstructor: InstanceFactory<T>? = null
        if (Collection::class.java.isAssignableFrom(rawType)) {
          // SortedSet is tested before Set because every SortedSet is also a Set and would
          // otherwise get the plain set factory.
          if (SortedSet::class.java.isAssignableFrom(rawType)) {
            collectionConstructor = ContainerFactory(1) as InstanceFactory<T>
          } else if (Set::class.java.isAssignableFrom(rawType)) {
            collectionConstructor = ContainerFactory(2) as InstanceFactory<T>
          } else if (Queue::class.java.isAssignableFrom(rawType)) {
            collectionConstructor = ContainerFactory(3) as InstanceFactory<T>
          } else {
            collectionConstructor = ContainerFactory(4) as InstanceFactory<T>
          }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
          // ConcurrentNavigableMap comes first since it extends both ConcurrentMap and SortedMap.
          if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
            collectionConstructor = ContainerFactory(5) as InstanceFactory<T>
          } else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
            collectionConstructor = ContainerFactory(6) as InstanceFactory<T>
          } else if (SortedMap::class.java.isAssignableFrom(rawType)) {
            collectionConstructor = ContainerFactory(7) as InstanceFactory<T>
          } else if (type is ParameterizedType && !String::class.java.isAssignableFrom(
              TypeToken.get(type.actualTypeArguments[0]).rawType
            )
          ) {
            collectionConstructor = ContainerFactory(8) as InstanceFactory<T>
          } else {
            collectionConstructor = ContainerFactory(9) as InstanceFactory<T>
          }
        }

        if (collectionConstructor != null) {
          return collectionConstructor
        } else {
          // Reached for non-collection types with no usable no-argument constructor; interfaces
          // and abstract classes get a factory that fails with a message, others get a reflective
          // one.
          val message: String? = instantiationError(rawType);
          return (if (message != null) FailingFactory(0, message) else ReflectiveFactory(1, rawType)) as InstanceFactory<T>
        }
      }
    }
  }

  /**
   * Scans providers under the store lock and returns the first entry whose key matches and whose
   * provider is non-null; the loop continues past null providers and returns null once the
   * iterator is exhausted.
   */
  fun getSavedStateHandlesProvider(): StateProvider? {
    val store: SavedStateStore = this.owner as SavedStateStore;
    val lock: Any = store.lock;
    synchronized(lock) {
      val entries = store.providers.entries.iterator()

      var found: StateProvider?
      do {
        if (!entries.hasNext()) {
          return null
        }

        val entry = entries.next() as Map.Entry<*, *>
        val key: String? = entry.key as String?
        val provider: StateProvider? = entry.value as StateProvider?
        if (key == "androidx.lifecycle.internal.SavedStateHandlesProvider") {
          found = provider
        } else {
          found = null
        }
      } while (found == null)

      return found
    }
  }

  /**
   * Despite the name, it builds a StopWorkTask for the id with the flag false and the given
   * number, and hands it to the task runner held in value.
   */
  fun enqueueWork(workSpecId: WorkSpecId, i: Int) {
    val h: StopWorkTask = StopWorkTask(owner as WorkProcessor, workSpecId, false, i);
    (value as TaskRunner).execute(h);
  }

  companion object {
    @JvmStatic
    fun instantiationError(systemClass: Class<*>): String? {
      val m: Int = systemClass.getModifiers();
      // Interfaces are checked first because their modifiers also include abstract, so they get
      // the interface message instead of the abstract-class one.
      if (Modifier.isInterface(m)) {
          val message: StringBuilder = StringBuilder();
          message.append("Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: ");
          message.append(systemClass.getName());
          return message.toString();
      } else {
         if (Modifier.isAbstract(m)) {
            val message: StringBuilder = StringBuilder();
            message.append("Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: ");
            message.append(systemClass.getName());
            return message.toString();
         } else {
            return null;
         }
      }
    }
  }
}
