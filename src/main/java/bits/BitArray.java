package bits;

import java.util.Arrays;

/**
 * A simple, fast array of bits, represented compactly by an array of ints internally.
 *
 * 位数据处理类
 *
 */
public final class BitArray implements Cloneable {

  /**
   * Number of bits in use; words can hold more, up to words.length * 32.
   */
  private int size;//size位长度的数据
  private int[] words;

  public BitArray() {
    this.size = 0;
    this.words = new int[1];
  }

  /**
   *
   * @param words 初始数据
   * @param size 数据大小
   */
  BitArray(int[] words, int size) {
    // Keeps the caller's array itself, not a copy, so later changes on either side are shared.
    this.words = words;
    this.size = size;
  }

  /**
   * @param size bit数量
   */
  private void ensureCapacity(int size) {
    // Grows only to the exact number of words needed; for example, 33 bits need 2 words.
    if (size > words.length * 32) {

      int[] newBits = newWordArray(size);
      System.arraycopy(words, 0, newBits, 0, words.length);
      words = newBits;

    }
  }

  /**
   * 计算存储指定位数所需的整型数组
   * @param size bit数量
   * @return 新的整型数组
   */
  private static int[] newWordArray(int size) {
    //(size + 31) / 32整型本身占32位，size需要多少个整型存储
    return new int[(size + 31) / 32];
  }

  /**
   * 添加一位数据
   * @param bit
   */
  public void add(boolean bit) {
    //确保最大位数
    ensureCapacity(size + 1);
    // Bit i lives in words[i / 32] at position i & 0x1F, lowest bit first, so bit 37 is bit 5 of
    // words[1]. A false bit needs no write because new words start at zero.
    if (bit) {
      //移位，在数据压缩在int范围内
      words[size / 32] |= 1 << (size & 0x1F);
    }
    size++;
  }

  /**
   * 追加另一个位数组的全部数据
   * @param other
   */
  public void append(BitArray other) {
    //子数据长度
    int otherSize = other.size;
    // 确保可增大长度
    ensureCapacity(size + otherSize);
    for (int i = 0; i < otherSize; i++) {
      add(other.getBit(i));
    }
  }

  /**
   * 添加位数据
   * @param value 数据
   * @param numBits 位数
   */
  public void appendBits(int value, int numBits) {
    // Zero is allowed and appends nothing.
    if (numBits < 0 || numBits > 32) {
      throw new IllegalArgumentException("Num bits must be between 0 and 32");
    }

    ensureCapacity(size + numBits);
    // Takes the low numBits of value, most significant first; value 5 with numBits 3 appends 1, 0,
    // 1.
    for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
      boolean bit = ((value >> (numBitsLeft - 1)) & 0x01) == 1;
      add(bit);
    }
  }

  /**
   * 复制
   * @return
   */
  @Override
  public BitArray clone() {
    // Copies the word array so the clone can change independently.
    return new BitArray(words.clone(), size);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof BitArray)) {
      return false;
    }
    BitArray other = (BitArray) o;
    return size == other.size && Arrays.equals(words, other.words);
  }

  /**
   *
   * @param i data 数据
   *            words[i / 32] 数组索引
   *            i & 0x1F 余数，获取二进制中的第几位
   * @return
   */
  public boolean getBit(int i) {
    return (words[i / 32] & (1 << (i & 0x1F))) != 0;
  }

  public int getSize() {
    return size;
  }

  /**
   * Rounds up, so 9 bits need 2 bytes.
   */
  public int getByteSize() {
    return (size + 7) / 8;
  }

  @Override
  public int hashCode() {
    return 31 * size + Arrays.hashCode(words);
  }

  /**
   * 写入数据转换
   * @param offset 数据偏移量
   * @param array
   * @param arrayOffset
   * @param numBytes
   */
  public void writeBytes(int offset, byte[] array, int arrayOffset, int numBytes) {
    // offset counts bits, not bytes. Each output byte is filled from its top bit down, the
    // opposite of the internal order.
    for (int i = 0; i < numBytes; i++) {
      // 8位一个字节拆解
      int theByte = 0;
      for (int j = 0; j < 8; j++) {
        //对应位为1时，设置字节中对应的位
        if (getBit(offset)) {
          theByte |= 1 << (7 - j);
        }
        offset++;
      }
      array[arrayOffset + i] = (byte) theByte;
    }
  }

  /**
   * 与另一个位数组按位异或
   * @param other
   */
  public void xor(BitArray other) {

    if (size != other.size) {
      throw new IllegalArgumentException("Sizes don't match");
    }
    for (int i = 0; i < words.length; i++) {
      // The last int could be incomplete (i.e. not have 32 bits in
      // it) but there is no problem since 0 XOR 0 == 0.
      words[i] ^= other.words[i];
    }

  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(size + (size / 8) + 1);
    for (int i = 0; i < size; i++) {
      // A space comes before every group of 8 bits, including the first.
      if ((i & 0x07) == 0) {
        result.append(' ');
      }
      result.append(getBit(i) ? 'X' : '.');
    }
    return result.toString();
  }

}
