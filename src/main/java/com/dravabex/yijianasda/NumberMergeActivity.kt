/*
 * Runs a 4x4 tile-merging game with swipe controls, a move budget and random special blocks.
 * Touches on the grid go to SwipeGestureListener, and each accepted swipe calls move. move
 * compacts and merges every row or column into fresh arrays and swaps them in only when a tile
 * value changed. After that it adds a new tile, maybe a special block, checks for a win and a
 * loss, and redraws. All game state lives in the activity's fields (gameBoard with its parallel
 * specialBlocks array, score, movesLeft, targetNumber and the gameWon and gameOver flags), which
 * initGame resets; the best score alone is kept in SharedPreferences.
 */
package com.dravabex.yijianasda

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.GridLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.google.android.material.button.MaterialButton
import kotlin.math.abs
import kotlin.random.Random

class NumberMergeActivity : AppCompatActivity() {
    
    // 游戏常量
    private val GRID_SIZE = 4
    private lateinit var gameGrid: GridLayout
    private lateinit var scoreText: TextView
    private lateinit var bestScoreText: TextView
    private lateinit var targetText: TextView
    private lateinit var movesText: TextView
    private lateinit var restartButton: MaterialButton
    private lateinit var backButton: MaterialButton
    
    // 游戏状态
    private var gameBoard = Array(GRID_SIZE) { Array(GRID_SIZE) { 0 } }
    private var score = 0
    private var bestScore = 0
    /**
     * Doubled each time the player chooses to continue after reaching it; initGame sets it back to
     * 2048.
     */
    private var targetNumber = 2048
    /**
     * Move budget: each move that changes the board spends one, FREEZE adds 5, and continuing
     * after a win adds 25; at 0 or below, checkGameOver ends the game.
     */
    private var movesLeft = 50
    /**
     * Set by checkWinCondition when a tile reaches the target; cleared only by initGame or the
     * continue button.
     */
    private var gameWon = false
    /**
     * Once true, onFling returns early so no move runs; only initGame clears it, reached through a
     * dialog button.
     */
    private var gameOver = false
    private lateinit var sharedPrefs: SharedPreferences
    /**
     * Parallel to gameBoard, where 0 is empty, -1 marks a special cell whose kind is stored here,
     * and positive values are tiles. move rebuilds both arrays together so their indices stay
     * aligned; initGame and the bomb and lightning effects write both.
     */
    private var specialBlocks = Array(GRID_SIZE) { Array(GRID_SIZE) { SpecialBlock.NORMAL } }
    
    // 手势检测
    private lateinit var gestureDetector: GestureDetector
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_number_merge)
        
        // Private preferences file; the best score is read once here and written back from move
        // whenever the score beats it, so it outlives the activity. It defaults to 0 on first run.
        sharedPrefs = getSharedPreferences("NumberMergeGame", MODE_PRIVATE)
        bestScore = sharedPrefs.getInt("best_score", 0)
        
        // Order matters: initViews binds the lateinit views that setupListeners and initGame then
        // use, so running either of them first would throw UninitializedPropertyAccessException.
        initViews()
        setupListeners()
        initGame()
    }
    
    private fun initViews() {
        gameGrid = findViewById(R.id.gameGrid)
        scoreText = findViewById(R.id.scoreText)
        bestScoreText = findViewById(R.id.bestScoreText)
        targetText = findViewById(R.id.targetText)
        movesText = findViewById(R.id.movesText)
        restartButton = findViewById(R.id.restartButton)
        backButton = findViewById(R.id.backButton)
        
        // 初始化手势检测器
        gestureDetector = GestureDetector(this, SwipeGestureListener())
        
        // 将手势检测添加到整个游戏网格
        gameGrid.setOnTouchListener { _, event ->
            Log.d("NumberMerge", "Touch event detected: ${event.action}")
            // GestureDetector turns the raw event stream into onDown and onFling callbacks. The
            // listener returns true whatever the detector says, so the grid keeps receiving the
            // move and up events of each gesture.
            gestureDetector.onTouchEvent(event)
            true // 返回true表示我们处理了这个事件
        }
        
        // 确保网格可以接收触摸事件
        gameGrid.isClickable = true
        gameGrid.isFocusable = true
        
        // Shows the loaded best score and the default field values before initGame fills the
        // board; initGame refreshes the text again after its reset.
        updateUI()
    }
    
    private fun setupListeners() {
        restartButton.setOnClickListener {
            showRestartDialog()
        }
        
        backButton.setOnClickListener {
            // Closes without confirmation; only the best score has been saved, so the current
            // board and score are lost.
            finish()
        }
    }
    
    /**
     * Clears both arrays, restores the starting target of 2048 and the budget of 50 moves, and
     * places two random tiles; bestScore is left as it is.
     */
    private fun initGame() {
        // 重置游戏状态
        for (i in 0 until GRID_SIZE) {
            for (j in 0 until GRID_SIZE) {
                gameBoard[i][j] = 0
                specialBlocks[i][j] = SpecialBlock.NORMAL
            }
        }
        
        score = 0
        targetNumber = 2048
        movesLeft = 50
        gameWon = false
        gameOver = false
        
        // 添加初始数字
        addRandomNumber()
        // The second call picks only from cells still empty, so the two starting tiles never share
        // a cell.
        addRandomNumber()
        
        updateGameGrid()
        updateUI()
    }
    
    /**
     * Picks a uniformly random cell holding 0 and writes 2 with 90% odds, otherwise 4; special
     * cells (-1) do not count as empty. With no empty cell it does nothing, so move can call it
     * after every shift.
     */
    private fun addRandomNumber() {
        val emptyCells = mutableListOf<Pair<Int, Int>>()
        
        for (i in 0 until GRID_SIZE) {
            for (j in 0 until GRID_SIZE) {
                if (gameBoard[i][j] == 0) {
                    emptyCells.add(Pair(i, j))
                }
            }
        }
        
        if (emptyCells.isNotEmpty()) {
            val randomCell = emptyCells[Random.nextInt(emptyCells.size)]
            val value = if (Random.nextFloat() < 0.9f) 2 else 4
            gameBoard[randomCell.first][randomCell.second] = value
        }
    }
    
    /**
     * Runs after addRandomNumber, so it only sees cells left empty by the new tile. 15% of calls
     * place a special, then the roll splits as BOMB below 0.25, MULTIPLIER to 0.45, RAINBOW to
     * 0.65, FREEZE to 0.85 and LIGHTNING above, which is 25/20/20/20/15 percent; a roll of 0.5,
     * for example, gives RAINBOW. Writing -1 makes the cell count as occupied but unmergeable.
     */
    private fun addSpecialBlock() {
        val emptyCells = mutableListOf<Pair<Int, Int>>()
        
        for (i in 0 until GRID_SIZE) {
            for (j in 0 until GRID_SIZE) {
                if (gameBoard[i][j] == 0) {
                    emptyCells.add(Pair(i, j))
                }
            }
        }
        
        if (emptyCells.isNotEmpty() && Random.nextFloat() < 0.15f) { // 15% 概率生成特殊方块
            val randomCell = emptyCells[Random.nextInt(emptyCells.size)]
            val roll = Random.nextFloat()
            val specialType = when {
                roll < 0.25f -> SpecialBlock.BOMB
                roll < 0.45f -> SpecialBlock.MULTIPLIER
                roll < 0.65f -> SpecialBlock.RAINBOW
                roll < 0.85f -> SpecialBlock.FREEZE
                else -> SpecialBlock.LIGHTNING
            }
            specialBlocks[randomCell.first][randomCell.second] = specialType
            gameBoard[randomCell.first][randomCell.second] = -1 // 特殊标记
        }
    }
    
    /**
     * Discards and recreates all 16 cell views on each call instead of updating them, so it must
     * run after every state change that should appear on screen.
     */
    private fun updateGameGrid() {
        gameGrid.removeAllViews()
        
        for (i in 0 until GRID_SIZE) {
            for (j in 0 until GRID_SIZE) {
                val cardView = CardView(this).apply {
                    // Width and height 0 with weight 1f in both specs make GridLayout share its
                    // space evenly, giving four equal rows and columns.
                    layoutParams = GridLayout.LayoutParams().apply {
                        width = 0
                        height = 0
                        columnSpec = GridLayout.spec(j, 1f)
                        rowSpec = GridLayout.spec(i, 1f)
                        setMargins(8, 8, 8, 8)
                    }
                    radius = 12f
                    cardElevation = 4f
                }
                
                val textView = TextView(this).apply {
                    gravity = android.view.Gravity.CENTER
                    textSize = 18f
                    setTextColor(Color.WHITE)
                }
                
                val value = gameBoard[i][j]
                when {
                    // A -1 cell takes its colour and symbol from specialBlocks; NORMAL at such a
                    // cell falls into the else branch and is drawn like an empty cell.
                    value == -1 -> {
                        // 特殊方块
                        when (specialBlocks[i][j]) {
                            SpecialBlock.BOMB -> {
                                cardView.setCardBackgroundColor(getColor(R.color.bomb_color))
                                textView.text = "💣"
                                textView.textSize = 24f
                            }
                            SpecialBlock.MULTIPLIER -> {
                                cardView.setCardBackgroundColor(getColor(R.color.multiplier_color))
                                textView.text = "×2"
                                textView.textSize = 20f
                            }
                            SpecialBlock.RAINBOW -> {
                                cardView.setCardBackgroundColor(getColor(R.color.rainbow_color))
                                textView.text = "🌈"
                                textView.textSize = 24f
                            }
                            SpecialBlock.FREEZE -> {
                                cardView.setCardBackgroundColor(getColor(R.color.freeze_color))
                                textView.text = "❄️"
                                textView.textSize = 24f
                            }
                            SpecialBlock.LIGHTNING -> {
                                cardView.setCardBackgroundColor(getColor(R.color.lightning_color))
                                textView.text = "⚡"
                                textView.textSize = 24f
                            }
                            else -> {
                                cardView.setCardBackgroundColor(Color.parseColor("#CDC1B4"))
                                textView.text = ""
                            }
                        }
                    }
                    value == 0 -> {
                        cardView.setCardBackgroundColor(Color.parseColor("#CDC1B4"))
                        textView.text = ""
                    }
                    else -> {
                        cardView.setCardBackgroundColor(getNumberColor(value))
                        textView.text = value.toString()
                        // The light backgrounds of 2 and 4 need dark text to stay readable.
                        textView.setTextColor(if (value <= 4) Color.parseColor("#776E65") else Color.WHITE)
                    }
                }
                
                // 确保CardView不会拦截触摸事件
                cardView.isClickable = false
                // Each card is new on every rebuild, so this is set every time; non-clickable
                // cards let touches fall through to gameGrid's listener.
                cardView.isFocusable = false
                
                cardView.addView(textView)
                gameGrid.addView(cardView)
            }
        }
    }
    
    /**
     * Fixed colours for powers of two up to 2048; any larger value, or any other number, gets the
     * dark fallback.
     */
    private fun getNumberColor(value: Int): Int {
        return when (value) {
            2 -> Color.parseColor("#EEE4DA")
            4 -> Color.parseColor("#EDE0C8")
            8 -> Color.parseColor("#F2B179")
            16 -> Color.parseColor("#F59563")
            32 -> Color.parseColor("#F67C5F")
            64 -> Color.parseColor("#F65E3B")
            128 -> Color.parseColor("#EDCF72")
            256 -> Color.parseColor("#EDCC61")
            512 -> Color.parseColor("#EDC850")
            1024 -> Color.parseColor("#EDC53F")
            2048 -> Color.parseColor("#EDC22E")
            else -> Color.parseColor("#3C3A32")
        }
    }
    
    /**
     * Refreshes text only; it is called with updateGameGrid after a move or reset, and alone when
     * only the counters change, as in the continue button.
     */
    private fun updateUI() {
        scoreText.text = "分数: $score"
        bestScoreText.text = "最佳: $bestScore"
        targetText.text = "目标: $targetNumber"
        movesText.text = "剩余步数: $movesLeft"
    }
    
    /**
     * Returns true only when at least one gameBoard value differs from the computed board;
     * specials alone do not count. On false nothing is committed: no move is spent and no tile is
     * added, so a swipe against a wall costs nothing.
     */
    private fun move(direction: Direction): Boolean {
        // 移动结果写入新棋盘，当前棋盘保持不变以便比较
        val newBoard = Array(GRID_SIZE) { Array(GRID_SIZE) { 0 } }
        val newSpecialBlocks = Array(GRID_SIZE) { Array(GRID_SIZE) { SpecialBlock.NORMAL } }
        var scoreGain = 0
        
        when (direction) {
            Direction.LEFT -> {
                for (i in 0 until GRID_SIZE) {
                    // Filtering out zeros compacts the row toward index 0 but keeps -1 specials,
                    // which slide like tiles; rowSpecials uses the same test so its indices match
                    // row.
                    val row = gameBoard[i].filter { it != 0 }.toMutableList()
                    val rowSpecials = mutableListOf<SpecialBlock>()
                    for (j in 0 until GRID_SIZE) {
                        if (gameBoard[i][j] != 0) {
                            rowSpecials.add(specialBlocks[i][j])
                        }
                    }
                    
                    // 合并相邻相同数字
                    var j = 0
                    // j is not advanced after a merge, so the doubled tile is compared with the
                    // next one and can merge again. [2,2,2,2] gives [4,2,2], then [4,4], for 4 4 0
                    // 0 and a gain of 8; [2,2,4] gives [4,4], then [8], for a gain of 12.
                    while (j < row.size - 1) {
                        if (row[j] == row[j + 1] && row[j] > 0) {
                            // 检查是否需要激活特殊方块效果
                            handleSpecialBlockEffect(rowSpecials[j], i, j)
                            row[j] *= 2
                            scoreGain += row[j]
                            row.removeAt(j + 1)
                            rowSpecials.removeAt(j + 1)
                        } else {
                            j++
                        }
                    }
                    
                    // 填充新状态
                    for (j in 0 until GRID_SIZE) {
                        // row and rowSpecials are filtered and shortened together, so they have
                        // the same length; cells past their end are cleared to 0 and NORMAL.
                        if (j < row.size) {
                            newBoard[i][j] = row[j]
                            newSpecialBlocks[i][j] = if (j < rowSpecials.size) rowSpecials[j] else SpecialBlock.NORMAL
                        } else {
                            newBoard[i][j] = 0
                            newSpecialBlocks[i][j] = SpecialBlock.NORMAL
                        }
                    }
                }
            }
            // Mirrors LEFT from the right end. j always steps down, so after a merge the doubled
            // tile, now at j-1, is compared with its left neighbour next. [2,2,2] merges at j=2
            // into [2,4], then 4 is compared with 2, giving 0 0 2 4.
            Direction.RIGHT -> {
                for (i in 0 until GRID_SIZE) {
                    val row = gameBoard[i].filter { it != 0 }.toMutableList()
                    val rowSpecials = mutableListOf<SpecialBlock>()
                    for (j in 0 until GRID_SIZE) {
                        if (gameBoard[i][j] != 0) {
                            rowSpecials.add(specialBlocks[i][j])
                        }
                    }
                    
                    var j = row.size - 1
                    while (j > 0) {
                        if (row[j] == row[j - 1] && row[j] > 0) {
                            // The column passed is counted from the right end using the compacted
                            // index j.
                            handleSpecialBlockEffect(rowSpecials[j], i, GRID_SIZE - 1 - j)
                            row[j] *= 2
                            scoreGain += row[j]
                            row.removeAt(j - 1)
                            rowSpecials.removeAt(j - 1)
                        }
                        j--
                    }
                    
                    // offset right-aligns the surviving list: with two items the offset is 2, so
                    // they land in columns 2 and 3.
                    val offset = GRID_SIZE - row.size
                    for (j in 0 until GRID_SIZE) {
                        if (j >= offset) {
                            newBoard[i][j] = row[j - offset]
                            newSpecialBlocks[i][j] = if (j - offset < rowSpecials.size) rowSpecials[j - offset] else SpecialBlock.NORMAL
                        } else {
                            newBoard[i][j] = 0
                            newSpecialBlocks[i][j] = SpecialBlock.NORMAL
                        }
                    }
                }
            }
            // Same as LEFT, but column j is read top to bottom into lists, since a column has no
            // array of its own to filter.
            Direction.UP -> {
                for (j in 0 until GRID_SIZE) {
                    val column = mutableListOf<Int>()
                    val columnSpecials = mutableListOf<SpecialBlock>()
                    for (i in 0 until GRID_SIZE) {
                        if (gameBoard[i][j] != 0) {
                            column.add(gameBoard[i][j])
                            columnSpecials.add(specialBlocks[i][j])
                        }
                    }
                    
                    var i = 0
                    while (i < column.size - 1) {
                        if (column[i] == column[i + 1] && column[i] > 0) {
                            handleSpecialBlockEffect(columnSpecials[i], i, j)
                            column[i] *= 2
                            scoreGain += column[i]
                            column.removeAt(i + 1)
                            columnSpecials.removeAt(i + 1)
                        } else {
                            i++
                        }
                    }
                    
                    for (i in 0 until GRID_SIZE) {
                        if (i < column.size) {
                            newBoard[i][j] = column[i]
                            newSpecialBlocks[i][j] = if (i < columnSpecials.size) columnSpecials[i] else SpecialBlock.NORMAL
                        } else {
                            newBoard[i][j] = 0
                            newSpecialBlocks[i][j] = SpecialBlock.NORMAL
                        }
                    }
                }
            }
            // Same as RIGHT applied to columns; offset bottom-aligns the survivors.
            Direction.DOWN -> {
                for (j in 0 until GRID_SIZE) {
                    val column = mutableListOf<Int>()
                    val columnSpecials = mutableListOf<SpecialBlock>()
                    for (i in 0 until GRID_SIZE) {
                        if (gameBoard[i][j] != 0) {
                            column.add(gameBoard[i][j])
                            columnSpecials.add(specialBlocks[i][j])
                        }
                    }
                    
                    var i = column.size - 1
                    while (i > 0) {
                        if (column[i] == column[i - 1] && column[i] > 0) {
                            // The row passed is counted from the bottom using the compacted index
                            // i.
                            handleSpecialBlockEffect(columnSpecials[i], GRID_SIZE - 1 - i, j)
                            column[i] *= 2
                            scoreGain += column[i]
                            column.removeAt(i - 1)
                            columnSpecials.removeAt(i - 1)
                        }
                        i--
                    }
                    
                    val offset = GRID_SIZE - column.size
                    for (i in 0 until GRID_SIZE) {
                        if (i >= offset) {
                            newBoard[i][j] = column[i - offset]
                            newSpecialBlocks[i][j] = if (i - offset < columnSpecials.size) columnSpecials[i - offset] else SpecialBlock.NORMAL
                        } else {
                            newBoard[i][j] = 0
                            newSpecialBlocks[i][j] = SpecialBlock.NORMAL
                        }
                    }
                }
            }
        }
        
        // 检查是否有移动
        var hasChanged = false
        // Stops at the first differing value; specials are not compared.
        for (i in 0 until GRID_SIZE) {
            for (j in 0 until GRID_SIZE) {
                if (gameBoard[i][j] != newBoard[i][j]) {
                    hasChanged = true
                    break
                }
            }
            if (hasChanged) break
        }
        
        if (hasChanged) {
            // Both arrays are replaced together, keeping them aligned.
            gameBoard = newBoard
            specialBlocks = newSpecialBlocks
            score += scoreGain
            movesLeft--
            
            // 检查是否激活了翻倍器
            if (scoreGain > 0 && Random.nextFloat() < 0.1f) { // 10% 概率翻倍器激活
                score += scoreGain // 分数再翻一倍
                Toast.makeText(this, "翻倍器激活！分数翻倍！", Toast.LENGTH_SHORT).show()
            }
            
            // 更新最佳分数
            if (score > bestScore) {
                bestScore = score
                sharedPrefs.edit().putInt("best_score", bestScore).apply()
            }
            
            // The new tile comes first, then the possible special, both on cells left empty; the
            // win check runs before the loss check, so a win is reported first on the same move.
            addRandomNumber()
            addSpecialBlock()
            checkWinCondition()
            checkGameOver()
            updateGameGrid()
            updateUI()
        }
        
        return hasChanged
    }
    
    /**
     * Runs inside move's merge loops, before the merged tile doubles. BOMB zeroes the neighbours
     * of (row, col), clamped to the grid, so at (0,0) only (0,1), (1,0) and (1,1) are cleared.
     * RAINBOW picks the row or column by coin flip, FREEZE adds 5 moves, LIGHTNING clears the
     * whole row and column including the centre, and MULTIPLIER only shows a toast. Each writes
     * the current gameBoard, specialBlocks or movesLeft.
     */
    private fun handleSpecialBlockEffect(specialType: SpecialBlock, row: Int, col: Int) {
        when (specialType) {
            SpecialBlock.BOMB -> {
                // 清除周围的方块
                for (i in (row - 1).coerceAtLeast(0)..(row + 1).coerceAtMost(GRID_SIZE - 1)) {
                    for (j in (col - 1).coerceAtLeast(0)..(col + 1).coerceAtMost(GRID_SIZE - 1)) {
                        if (i != row || j != col) {
                            gameBoard[i][j] = 0
                            specialBlocks[i][j] = SpecialBlock.NORMAL
                        }
                    }
                }
                Toast.makeText(this, "💣 炸弹爆炸！", Toast.LENGTH_SHORT).show()
            }
            SpecialBlock.MULTIPLIER -> {
                Toast.makeText(this, "×2 分数翻倍！", Toast.LENGTH_SHORT).show()
            }
            SpecialBlock.RAINBOW -> {
                // 随机改变一行或一列的数字
                val isRow = Random.nextBoolean()
                if (isRow) {
                    for (j in 0 until GRID_SIZE) {
                        // Only positive cells are redrawn as 2, 4, 8 or 16, so empty cells and -1
                        // specials keep their values.
                        if (gameBoard[row][j] > 0) {
                            gameBoard[row][j] = listOf(2, 4, 8, 16).random()
                        }
                    }
                } else {
                    for (i in 0 until GRID_SIZE) {
                        if (gameBoard[i][col] > 0) {
                            gameBoard[i][col] = listOf(2, 4, 8, 16).random()
                        }
                    }
                }
                Toast.makeText(this, "🌈 彩虹魔法！", Toast.LENGTH_SHORT).show()
            }
            SpecialBlock.FREEZE -> {
                // 增加移动步数
                movesLeft += 5
                Toast.makeText(this, "❄️ 时间冻结！+5步", Toast.LENGTH_SHORT).show()
            }
            SpecialBlock.LIGHTNING -> {
                // 清除整行和整列
                for (j in 0 until GRID_SIZE) {
                    gameBoard[row][j] = 0
                    specialBlocks[row][j] = SpecialBlock.NORMAL
                }
                for (i in 0 until GRID_SIZE) {
                    gameBoard[i][col] = 0
                    specialBlocks[i][col] = SpecialBlock.NORMAL
                }
                Toast.makeText(this, "⚡ 闪电打击！", Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }
    
    private fun checkWinCondition() {
        // Only fires while gameWon is false, so the win dialog is shown at most once per target;
        // continuing doubles the target and clears gameWon.
        if (!gameWon) {
            for (i in 0 until GRID_SIZE) {
                for (j in 0 until GRID_SIZE) {
                    if (gameBoard[i][j] >= targetNumber) {
                        gameWon = true
                        showWinDialog()
                        return
                    }
                }
            }
        }
    }
    
    /**
     * Two loss causes are checked in order: an exhausted budget, then a full board with no
     * mergeable pair. Special cells count as filled and never merge, so a full board of specials
     * and tiles with no equal positive neighbours ends the game.
     */
    private fun checkGameOver() {
        if (movesLeft <= 0) {
            gameOver = true
            showGameOverDialog()
            return
        }
        
        // 检查是否还有可移动的地方
        for (i in 0 until GRID_SIZE) {
            for (j in 0 until GRID_SIZE) {
                // Any empty cell or equal right or lower neighbour that can merge (a positive
                // value, as in move) means a move is still possible. Checking right and down from
                // every cell covers every adjacent pair once.
                if (gameBoard[i][j] == 0) return // 还有空格
                
                // 检查相邻方块是否可以合并
                if (i < GRID_SIZE - 1 && gameBoard[i][j] > 0 && gameBoard[i][j] == gameBoard[i + 1][j]) return
                if (j < GRID_SIZE - 1 && gameBoard[i][j] > 0 && gameBoard[i][j] == gameBoard[i][j + 1]) return
            }
        }
        
        gameOver = true
        showGameOverDialog()
    }
    
    /**
     * Not cancelable, so the player must choose: continue grants 25 more moves and leaves the
     * board as it is, while restart calls initGame.
     */
    private fun showWinDialog() {
        AlertDialog.Builder(this)
            .setTitle("🎉 恭喜！")
            .setMessage("你达到了目标数字 $targetNumber！\n\n分数: $score\n是否继续游戏？")
            .setPositiveButton("继续") { _, _ ->
                targetNumber *= 2
                movesLeft += 25
                gameWon = false
                updateUI()
            }
            .setNegativeButton("重新开始") { _, _ ->
                initGame()
            }
            .setCancelable(false)
            .show()
    }
    
    /**
     * Not cancelable, and gameOver is already true, so swipes stay ignored until restart or the
     * activity closes.
     */
    private fun showGameOverDialog() {
        AlertDialog.Builder(this)
            .setTitle("😔 游戏结束")
            .setMessage("没有更多移动了！\n\n最终分数: $score\n最佳分数: $bestScore")
            .setPositiveButton("重新开始") { _, _ ->
                initGame()
            }
            .setNegativeButton("返回") { _, _ ->
                finish()
            }
            .setCancelable(false)
            .show()
    }
    
    /**
     * The cancel button's null listener just dismisses the dialog; this is the only dialog that
     * back or an outside tap can also close.
     */
    private fun showRestartDialog() {
        AlertDialog.Builder(this)
            .setTitle("重新开始")
            .setMessage("确定要重新开始游戏吗？当前进度将丢失。")
            .setPositiveButton("确定") { _, _ ->
                initGame()
            }
            .setNegativeButton("取消", null)
            .show()
    }
    
    private enum class Direction { LEFT, RIGHT, UP, DOWN }

    /**
     * NORMAL marks every cell without a special; the other five each get their own colour and
     * symbol in updateGameGrid and their effect in handleSpecialBlockEffect.
     */
    private enum class SpecialBlock {
        NORMAL, BOMB, MULTIPLIER, RAINBOW, FREEZE, LIGHTNING
    }

    // 手势监听器
    private inner class SwipeGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * These compare with MotionEvent coordinates in pixels and velocities in pixels per
         * second, so they are not scaled for screen density.
         */
        private val SWIPE_THRESHOLD = 50
        private val SWIPE_VELOCITY_THRESHOLD = 50
        
        /**
         * The axis with the larger travel wins, then both the distance and the speed on that axis
         * must exceed 50. For diffX -120, diffY 30 and velocityX -800 the swipe is horizontal,
         * passes both tests and is negative, so it moves LEFT. A true result only means a
         * direction was chosen, not that move changed the board.
         */
        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            Log.d("NumberMerge", "Fling detected: diffX=${e2.x - e1.x}, diffY=${e2.y - e1.y}")
            
            if (gameOver) {
                Log.d("NumberMerge", "Game over, ignoring fling")
                return false
            }
            
            val diffX = e2.x - e1.x
            val diffY = e2.y - e1.y
            
            return if (abs(diffX) > abs(diffY)) {
                // 水平滑动
                if (abs(diffX) > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) {
                        Log.d("NumberMerge", "Moving RIGHT")
                        move(Direction.RIGHT)
                    } else {
                        Log.d("NumberMerge", "Moving LEFT")
                        move(Direction.LEFT)
                    }
                    true
                } else false
            } else {
                // 垂直滑动
                if (abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) {
                        Log.d("NumberMerge", "Moving DOWN")
                        move(Direction.DOWN)
                    } else {
                        Log.d("NumberMerge", "Moving UP")
                        move(Direction.UP)
                    }
                    true
                } else false
            }.also {
                if (!it) Log.d("NumberMerge", "Fling not recognized as valid move")
            }
        }
        
        override fun onDown(e: MotionEvent): Boolean {
            Log.d("NumberMerge", "Touch down detected")
            return true // 必须返回true，否则后续事件不会被处理
        }
    }
}
